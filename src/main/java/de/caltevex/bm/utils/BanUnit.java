/*
 * Maps ban duration units to a German label, a one-letter shortcut and a length in seconds.
 * getUnit finds a unit by its shortcut, and getUnitsAsString lists the shortcuts in declaration
 * order.
 */
package de.caltevex.bm.utils;

import java.util.ArrayList;
import java.util.List;

public enum BanUnit {

	SEC("Sekunde(n)", "s", 1),
	MIN("Minute(n)", "m", 60),
	hour("Stunde(n)", "h", 3600),
	TAG("Tag(e)", "t", 24 * 3600),
	WOCHE("Woche(n)", "w", 7 * 24 * 3600);
	
	private String name;
	private long toSecond;
	private String shortcut;
	
	private BanUnit(String name, String shortcut, long toSecond) {
		this.name = name;
		this.toSecond = toSecond;
		this.shortcut = shortcut;
	}
	
	public String getName() {
		return this.name;
	}
	
	public long getToSecond() {
		return this.toSecond;
	}
	
	public String getShortcut() {
		return this.shortcut;
	}
	
	public static List<String> getUnitsAsString() {
		List<String> units = new ArrayList<>();
		for(BanUnit unit : values()) {
			units.add(unit.getShortcut());
		}
		return units;
	}
	
	/**
	 * The match ignores case, so "W" finds WOCHE, and a shortcut with no match, such as "x",
	 * returns null.
	 */
	public static BanUnit getUnit(String unit) {
		for(BanUnit banUnit : values()) {
			if(banUnit.getShortcut().toLowerCase().equals(unit.toLowerCase()))
				return banUnit;
		}
		return null;
	}
	
}
