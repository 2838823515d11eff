/*
 * Declares a class with no members, so its instances carry no state.
 */
package unnamed

class EmptyHolder
