package com.daltedex.module_pixelpaint.bean;

import java.util.List;

/**
 * A picture's grid as saved in its cache.json: colors holds each colour as {painted, faded}, map
 * holds row lists of cells.
 */
public class RoundData {
    public int col;
    public int row;
    public List<String[]> colors;
    public List<List<Cell>> map;

    public static class Cell {
        public int id;
        public int curId;
        public boolean selected;
    }
}
