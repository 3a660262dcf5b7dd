package com.chinaums.pppay.statemachine;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * State machine framework.
 */
public final class StateMachine {

    public Notifier notifier = new Notifier();
    private State currentState = null;
    private boolean initialized = false;
    private ArrayList<State> pendingStates = new ArrayList<State>();
    private ArrayList<Transition> transitions = new ArrayList<Transition>();

    public StateMachine() {
    }

    private boolean hasTransition(State source, State target) {
        boolean found = false;
        ListIterator<Transition> listIterator = this.transitions.listIterator();
        while (listIterator.hasNext()) {
            Transition next = listIterator.next();
            if (next.source.getId() == source.getId() && next.target.getId() == target.getId()) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Get current state.
     */
    public final State getCurrentState() {
        return currentState;
    }

    /**
     * Sets the initial state; later calls are ignored.
     */
    public final void setInitialState(State initialState) {
        if (!initialized) {
            currentState = initialState;
            initialized = true;
        }
    }

    /**
     * Adds a transition that is checked whenever the given notifier emits an
     * event. If the current state is the source state, the state machine
     * switches to the target state and emits a state change event on its own
     * notifier. A transition that is already registered is not added again.
     */
    public final void addTransition(Notifier notifier, final State from, final State to) {
        if (!hasTransition(from, to)) {
            transitions.add(new Transition(from, to));
            notifier.addListener(new Notifier.Listener() {
                @Override
                public final void onEvent(Object event) {
                    if (currentState.getId() != to.getId()
                            && currentState.getId() == from.getId()) {
                        if (!hasTransition(from, to)) return;
                        currentState = to;
                        StateChangeEvent stateChangeEvent = new StateChangeEvent(from.getId(),
                                to.getId(), event);
                        StateMachine.this.notifier.emit(stateChangeEvent);
                    }
                }
            });
        }
    }

    /**
     * Adds a pending state if it is not already present.
     */
    public final void addPendingState(State val) {
        if (pendingStates.indexOf(val) < 0) {
            pendingStates.add(val);
        }
    }

    /**
     * Directly assign current state.
     */
    public final void setCurrentState(State state) {
        currentState = state;
    }

    private final class Transition {

        public State source;
        public State target;

        public Transition(State source, State target) {
            this.source = source;
            this.target = target;
        }
    }

}
