/*
 * An empty type taken as the path argument of MoveObject.move.
 */
package com.cyrinix.livewp.object;

public class ObjectPath {
}
