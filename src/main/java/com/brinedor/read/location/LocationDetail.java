/*
 * Mutable location result; cityName starts as an empty string, while the other strings start null.
 */
package com.brinedor.read.location;

public class LocationDetail {
	public String province;
	public String city;
	public String address;
	public String cityName = "";

	public double longitude;
	public double latitude;

	public String district;
}
