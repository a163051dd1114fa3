package modulecall

/**
 * Marks a module base that builds its own module definition, wrapping every function in the
 * module-call logging ([ModuleCallLogger]).
 */
interface ModuleDefinitionProvider
