package com.quasavex.assistantphone.bean;

/**
 * A forum user's page header: the member, the post count, the likes received and the rank group.
 */
public class UserDetailBean {
    private Member member;
    private int totalPost;
    private String likes;
    private String group;

    public Member getMember() {
        return member;
    }

    public int getTotalPost() {
        return totalPost;
    }

    public String getLikes() {
        return likes;
    }

    public String getGroup() {
        return group;
    }

    public static class Member {
        private String avatar;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }
    }
}
