/*
 * Reply to the add-to-list call; it carries only the inherited msg and code.
 */
package com.home.renthouse.model;

public class AddHouseToListResponse extends BaseJsonModel
{
}
