package pelsanex

/**
 * PelsaNexModule.toModuleError maps this to the NoVisitorId code; every other exception becomes
 * Unknown.
 */
class NoVisitorIdException(message: String) : Exception(message)
