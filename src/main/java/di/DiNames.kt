// The names the application and its activity give the graph's types (package di). They stand beside
// the graph because they compile only together with it.
package di

/** The graph's entry point: `builder()` assembles the modules, `build()` makes the graph. */
typealias DaggerAppComponent = app.di.AppComponent

/** The application-wide graph. */
typealias MainComponent = app.di.AppComponentApi

/** One activity's graph. */
typealias ActivityComponent = app.di.ActivityComponent
