/*
 * Abstract Serializable base, with a fixed serialVersionUID, for the entity classes.
 */
package com.daldalia.commons.entity;

import java.io.Serializable;

public	abstract	class	Entity	implements	Serializable	{

		private static final long serialVersionUID =	-3037661411497043920L;
		
}
