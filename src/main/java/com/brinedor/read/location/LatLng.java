/*
 * Mutable coordinate pair; the no-argument constructor sets both values to zero.
 */
package com.brinedor.read.location;

public class LatLng {

	public double latitude;
	public double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public LatLng() {
		this.latitude = 0D;
		this.longitude = 0D;
	}
}
