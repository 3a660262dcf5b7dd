// Stand-in for ChinaUMS's com.chinaums.pppay.statemachine.State: a state known by its id.
package com.chinaums.pppay.statemachine;

public class State {

    private final int id;

    public State(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return "State{" + id + "}";
    }
}
