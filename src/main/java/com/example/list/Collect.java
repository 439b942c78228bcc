/*
 * Holds one list row: a numeric icon key, a name shown as the title, and a description.
 */
package com.example.list;

public class Collect {
	public long icon;
    public String name;
    public String description;
    
    public Collect(long icon, String title, String description){
            super();
            this.icon = icon;   
            this.name = title;
            this.description = description;
    }

}
