package eventbus.events

/**
 * A key that decorators and listeners of events [E] are registered under; [L] is the listener type.
 */
interface EventKey<E, L>
