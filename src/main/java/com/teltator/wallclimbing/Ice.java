/*
 * Data holder for one ice piece, starting at (50, 960) on the left.
 */
package com.teltator.wallclimbing;

public class Ice {
	public float YPos = 960;
	public float XPos  = 50;
	public boolean isLeft = true;
	public Ice()
	{
		
		
	}
}
