package com.game.weapon;

/**
 * A plain holder for three public ints, with no behaviour.
 */
public class Triplet
{
  public int first;
  public int second;
  public int third;
}
