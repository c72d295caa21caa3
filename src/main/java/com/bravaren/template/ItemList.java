/*
 * Indexed list of Puzzle subclasses backed by an ArrayList, filled in order by addItem.
 */
package com.bravaren.template;

import java.util.ArrayList;
import java.util.List;

public class ItemList<T extends Puzzle>{
	
	private List<T> items = new ArrayList<T>();

	/**
	 * Returns null for any index at or past the end; a negative index still reaches ArrayList.get
	 * and throws IndexOutOfBoundsException.
	 */
	public T getItem(int index) {
        if(index < items.size()) {
		    return items.get(index);
        }
        else {
            return null;
        }
	}

	public void addItem(T item){
		items.add(item);
	}

}
