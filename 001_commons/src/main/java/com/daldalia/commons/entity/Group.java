/*
 * Product group entity that declares no fields of its own beyond Entity's.
 */
package com.daldalia.commons.entity;

/**
 * A product group.
 */
public class Group extends Entity {

	private static final long serialVersionUID = 2301679382797901025L;

}
