/*
 * Tracks recently used technical-index names in a list ordered oldest first, shared through one
 * instance and saved as a serialized object in a private file. load must run first, because
 * readStack and saveStack use the context it stores. It fills the list from the file or, if there
 * is no file, from four default names. push moves or inserts a name at the tail.
 */
package com.b.c.stock;

import android.content.Context;

import com.market.base.util.io.FileUtil;
import com.market.base.util.io.ObjectFileUtil;

import java.util.Iterator;
import java.util.LinkedList;

public class TechIndexHistory {

    private static TechIndexHistory instance = null;
    private LinkedList<String> stack = new LinkedList<String>();
    private String[] defaultIndexNames = {
            "MACD", "KDJ", "RSI", "WR"
    };
    private Context context = null;
    private String FILE_NAME = "usertechindex.dat";

    public static synchronized TechIndexHistory getInstance() {
        if (instance == null) {
            instance = new TechIndexHistory();
        }
        return instance;
    }

    private boolean containsName(String projName) {
        return stack.contains(projName);
    }

    public boolean push(String projName) {
        if (containsName(projName)) {
            stack.remove(projName);
            stack.add(projName);
        } else {
            // poll drops the oldest name at the head, so once filled the list keeps its length; on
            // an empty list it removes nothing and the list grows. After load with the defaults,
            // pushing BOLL drops WR, and getNames then gives BOLL, MACD, KDJ, RSI.
            stack.poll();
            stack.add(projName);
        }

        return true;
    }

    /**
     * Returns names newest first, or null when empty. Filling starts at the last slot and counts
     * down.
     */
    public String[] getNames() {
        String[] ret = null;
        if (stack.size() != 0) {
            ret = new String[stack.size()];
        } else
            return ret;

        System.out.println("stack size: ");
        System.out.println(stack.size());
        Iterator<String> it = stack.iterator();
        // 按入栈的倒序从最后一个位置开始填入
        int index = ret.length - 1;
        while (it.hasNext()) {
            ret[index--] = it.next();
        }

        return ret;

    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void load(Context context) {
        this.context = context;
        stack.clear();

        if (this.context == null) {
            // Added in reverse, so getNames returns MACD, KDJ, RSI, WR.
            for (int i = defaultIndexNames.length - 1; i >= 0; i--) {
                stack.add(defaultIndexNames[i]);
            }

            return;
        }

        if (FileUtil.exists(this.context, FILE_NAME)) {
            System.out.println("load...");
            readStack();
        } else {
            for (int i = defaultIndexNames.length - 1; i >= 0; i--) {
                stack.add(defaultIndexNames[i]);
            }
        }
    }

    public void readStack() {
        stack = (LinkedList<String>) ObjectFileUtil.readObject(context, FILE_NAME);
    }

    public void saveStack() {
        ObjectFileUtil.writeObject(context, stack, FILE_NAME);
    }
}
