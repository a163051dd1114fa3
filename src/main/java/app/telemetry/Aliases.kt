package app.telemetry

typealias BuildInformation = app.logging3.BuildInformation
