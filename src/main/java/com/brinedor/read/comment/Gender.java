/*
 * Maps the three gender values to and from the integer codes exchanged with the server.
 */
package com.brinedor.read.comment;

public enum Gender {
    USER_MALE(1),USER_FEMALE(2),USER_SECRET(3);
    private int code;

    Gender(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }

    /**
     * Codes outside 1 to 3 give null rather than an exception, so User leaves the sex unset for
     * unknown values.
     */
    public static Gender fromCode(int code)
    {
        Gender gender = null;
        switch(code) {
            case 1:
                gender = Gender.USER_MALE;
                break;
            case 2:
                gender = Gender.USER_FEMALE;
                break;
            case 3:
                gender = Gender.USER_SECRET;
                break;
            default:
                gender = null;
                break;
        }

        return gender;
    }

}
