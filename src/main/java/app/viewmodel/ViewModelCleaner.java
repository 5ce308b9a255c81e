/*
 * Closes every object collected in the closeables list, then empties the list for reuse.
 */
package app.viewmodel;

import helpers.JsBuilder;

import androidx.lifecycle.N_2;

import containers.ObjectList;

import factories.JsonNull;

public final class ViewModelCleaner extends N_2 {
    public static final JsonNull pool = new JsonNull(12);
    public final ObjectList closeables = new ObjectList();

    @Override
    public final void a() {
        ObjectList objectList = this.closeables;
        Object[] objArr = objectList._array;
        int i = objectList._size;
        for (int i2 = 0; i2 < i; i2++) {
            Object t = objArr[i2];

            JsBuilder.close(t);
        }
        // Nulling each slot releases the closed objects, and resetting the size leaves the list
        // empty.
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = null;
        }
        objectList._size = 0;
    }
}
