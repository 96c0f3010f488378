/*
 * Groups nine result sections, part1 through part9, into one object, each typed by its own
 * TeamLSSPart*ResultBean class. Every part has a plain getter and setter and no other logic.
 */
package com.melsator.furturemap_2.model.bean;

public class TeamLSSResultListBean {
    /**
     * Each field holds one section and stays null until its setter runs, because nothing here
     * fills a part by default. Code that reads a part must handle null.
     */
    private TeamLSSPart1ResultBean part1;
    private TeamLSSPart2ResultBean part2;
    private TeamLSSPart3ResultBean part3;
    /**
     * part4 is a TeamLSSPart4ResultBean, which carries a title, a line-up list and a conclusion
     * list.
     */
    private TeamLSSPart4ResultBean part4;
    private TeamLSSPart5ResultBean part5;
    private TeamLSSPart6ResultBean part6;
    private TeamLSSPart7ResultBean part7;
    private TeamLSSPart8ResultBean part8;
    private TeamLSSPart9ResultBean part9;

    /**
     * Getters return the stored reference with no copy and no check, so a part that was never set
     * comes back as null.
     */
    public TeamLSSPart1ResultBean getPart1() {
        return part1;
    }

    public void setPart1(TeamLSSPart1ResultBean part1) {
        this.part1 = part1;
    }

    public TeamLSSPart2ResultBean getPart2() {
        return part2;
    }

    public void setPart2(TeamLSSPart2ResultBean part2) {
        this.part2 = part2;
    }

    public TeamLSSPart3ResultBean getPart3() {
        return part3;
    }

    public void setPart3(TeamLSSPart3ResultBean part3) {
        this.part3 = part3;
    }

    public TeamLSSPart4ResultBean getPart4() {
        return part4;
    }

    public void setPart4(TeamLSSPart4ResultBean part4) {
        this.part4 = part4;
    }

    public TeamLSSPart5ResultBean getPart5() {
        return part5;
    }

    public void setPart5(TeamLSSPart5ResultBean part5) {
        this.part5 = part5;
    }

    public TeamLSSPart6ResultBean getPart6() {
        return part6;
    }

    public void setPart6(TeamLSSPart6ResultBean part6) {
        this.part6 = part6;
    }

    public TeamLSSPart7ResultBean getPart7() {
        return part7;
    }

    public void setPart7(TeamLSSPart7ResultBean part7) {
        this.part7 = part7;
    }

    public TeamLSSPart8ResultBean getPart8() {
        return part8;
    }

    public void setPart8(TeamLSSPart8ResultBean part8) {
        this.part8 = part8;
    }

    public TeamLSSPart9ResultBean getPart9() {
        return part9;
    }

    public void setPart9(TeamLSSPart9ResultBean part9) {
        this.part9 = part9;
    }
}
