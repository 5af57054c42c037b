/* Stand-in for the Umeng push SDK's message; the stand-in receives no pushes, so it carries nothing. */
package com.umeng.message.entity;

public class UMessage {
}
