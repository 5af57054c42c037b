/*
 * Serializable request for the houses of one district, built from a token and a district name.
 */
package com.home.renthouse.model;

import java.io.Serializable;

public class MapHouseDistrictRequest implements Serializable{
    public String token ;
    public String district;

     public MapHouseDistrictRequest(String token, String district) {
         this.token = token;
         this.district = district;
    }
}
