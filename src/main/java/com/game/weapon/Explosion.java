/*
 * All fields are public and start at 0 until set.
 */
package com.game.weapon;

/**
 * The position of a removed kind-1 enemy's blast and the damage it deals, with no behaviour.
 */
public class Explosion
{
  public int x;
  public int y;
  public int damage;
}
