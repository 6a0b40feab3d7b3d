/*
 * Plain bean for one row of the setting table. volume, effect and receive_notice are stored as the
 * strings held in the table. The underscore in receive_notice and in its setter keeps the name
 * equal to the column, which the reflection fill depends on.
 */
package com.talritia.ggg.data;

/**
 * One row of the setting table. DatabaseManager fills it by reflection, so the fields are exactly
 * the table's columns and each has a public set<Field> taking the field's type.
 */
public final class Setting {
	private int id;
	private String volume;
	private String effect;
	private String receive_notice;

	public final String getVolume() { return volume; }
	public final String getEffect() { return effect; }
	public final void setId(int id) { this.id = id; }
	public final void setVolume(String volume) { this.volume = volume; }
	public final void setEffect(String effect) { this.effect = effect; }
	public final void setReceive_notice(String receive_notice) { this.receive_notice = receive_notice; }
}
