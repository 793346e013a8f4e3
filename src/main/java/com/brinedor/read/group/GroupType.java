/*
 * Maps integer group type codes to named constants: -1, the three ordinary codes 0 to 2, and the
 * two special codes 101 and 102.
 */
package com.brinedor.read.group;

public enum GroupType {
    GROUP_NONE(-1),
    GROUP_COMMON(0),
    GROUP_SECRET(1),
    GROUP_NICE(2),

    GROUP_MY_FAV_GRUPID(102),
    GROUP_MY_SEND_GROUPID(101);

    private int value;
    GroupType(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
    /**
     * Reverse of getValue; any code not listed, such as 3 or 100, falls back to GROUP_NONE rather
     * than throwing.
     */
    public static GroupType fromValue(int value) {
        switch (value) {
            case -1:
                return GROUP_NONE;
            case 0:
                return GROUP_COMMON;
            case 1:
                return GROUP_SECRET;
            case 2:
                return GROUP_NICE;
            case 101:
                return GROUP_MY_SEND_GROUPID;
            case 102:
                return GROUP_MY_FAV_GRUPID;
            default:
                return GROUP_NONE;
        }
    }
}
