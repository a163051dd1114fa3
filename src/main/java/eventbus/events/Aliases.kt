package eventbus.events

typealias Event = app.events.Event
