// Stand-in for ChinaUMS's com.chinaums.pppay.statemachine.StateChangeEvent: what the StateMachine
// emits when a transition fires: the ids of both states and the event that caused it.
package com.chinaums.pppay.statemachine;

public class StateChangeEvent {

    public final int fromId;
    public final int toId;
    public final Object cause;

    public StateChangeEvent(int fromId, int toId, Object cause) {
        this.fromId = fromId;
        this.toId = toId;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "StateChangeEvent{" + fromId + " -> " + toId + ", " + cause + "}";
    }
}
