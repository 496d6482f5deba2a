/*
 * One participation entry: who joined, when, and how many units.
 */
package com.prirovia.duobao.model;

public class ParticipateRecord {
  public User user;
  public long time;
  public int buy_unit;
}
