package com.brasanix.base.activity.constant;

/**
 * Constants shared by the forum's screens; this part of the program uses none of them.
 */
public interface MCConstant {
}
