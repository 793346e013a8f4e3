/*
 * Plain holder for the coordinates, address, city and province of a location fix.
 */
package com.brinedor.read.location;

public class LocationInfo {
	public double latitude;
	public double longitude;
	public String address;
	public String city;
	public String province;
}
