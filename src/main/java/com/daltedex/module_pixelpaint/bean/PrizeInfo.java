package com.daltedex.module_pixelpaint.bean;

/**
 * The lottery server's answer: the prize type of a draw, the fragments collected and the
 * exchanges made.
 */
public class PrizeInfo {
    public int prize;
    public int prize_count;
    public int win_count;
}
