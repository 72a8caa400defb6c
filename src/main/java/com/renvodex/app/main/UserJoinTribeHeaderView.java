/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.renvodex.app.main;

public class UserJoinTribeHeaderView {
}
