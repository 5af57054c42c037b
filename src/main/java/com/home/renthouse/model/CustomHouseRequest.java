/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.home.renthouse.model;

public class CustomHouseRequest
{

}
