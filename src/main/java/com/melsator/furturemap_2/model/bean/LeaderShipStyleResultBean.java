/*
 * Top-level result that joins four separately typed parts, part1 to part4. Each part is null until
 * set, and the class has no logic beyond its getters and setters.
 */
package com.melsator.furturemap_2.model.bean;

public class LeaderShipStyleResultBean {
    private LeaderShipStylePart1Bean part1;
    private LeaderShipStylePart2Bean part2;
    private LeaderShipStylePart3Bean part3;
    /**
     * part4 is a LeaderShipStylePart4Bean, whose courses, books and articles all use one shared
     * type.
     */
    private LeaderShipStylePart4Bean part4;

    public LeaderShipStylePart1Bean getPart1() {
        return part1;
    }

    public void setPart1(LeaderShipStylePart1Bean part1) {
        this.part1 = part1;
    }

    public LeaderShipStylePart2Bean getPart2() {
        return part2;
    }

    public void setPart2(LeaderShipStylePart2Bean part2) {
        this.part2 = part2;
    }

    public LeaderShipStylePart3Bean getPart3() {
        return part3;
    }

    public void setPart3(LeaderShipStylePart3Bean part3) {
        this.part3 = part3;
    }

    public LeaderShipStylePart4Bean getPart4() {
        return part4;
    }

    public void setPart4(LeaderShipStylePart4Bean part4) {
        this.part4 = part4;
    }
}
