package com.talritia.ggg.activity;

import com.talritia.ggg.data.Player;

import java.util.Comparator;

/**
 * 按 Player 的 getId() 值进行大小比较.
 * 
 */
final class ItemOrderComparator implements Comparator {
	final SplashActivity splash;
	
	ItemOrderComparator(SplashActivity splash) {
		this.splash = splash;
	}
	
	/**
	 * Returns a negative integer, zero, or a positive integer as this object
	 * is less than, equal to, or greater than the specified object.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		// Sorts ascending by level. Both arguments must be Player, or the cast throws
		// ClassCastException.
		Player p1 = (Player) o1;
		Player p2 = (Player) o2;
		return Integer.valueOf(p1.getId()).compareTo(p2.getId());
	}
	
}
