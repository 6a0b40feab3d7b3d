package com.talritia.majiang.resource;

import java.util.Vector;

public final class PlayerRound {
    public int seatIndex = -1;
    public float posX;
    public float posY;
    public boolean visible;
    public String text;
    public int state = 0;
    public boolean isSelected = false;
    public int tileCount;
    /**
     * melds and hiddenCards stay null until reset(). Before that, addMeld does nothing and
     * getHiddenCards returns null.
     */
    public Vector melds;
    public String hint = "";
    public int row;
    public int column;
    public boolean isTing = false;
    private Vector hiddenCards;
    public int countdownSeconds = 15;
    /** Selected (raised or dragged) hand tile. */
    public int selectedTile;
    /** Last discard, shown magnified (0 = none), and its seat. */
    public int lastDiscardTile;
    public int lastDiscardSeat;
    /**
     * Seat whose crown (arrow) is drawn; the views index arrowPositions with it. Nothing sets it,
     * so the crown stays at seat 0's position.
     */
    public int crownSeat;

    /** Sets the pending redraw stage (a GameValues code) that the draw loop reads. */
    public final synchronized void setState(int state) {
        this.state = state;
    }

    public final void addMeld(int meld) {
        if (melds != null) {
            melds.add(Integer.valueOf(meld));
        }
    }

    /**
     * Changing seat also clears hint.
     */
    public final void setSeat(int seatIndex) {
        this.seatIndex = seatIndex;
        hint = "";
    }

    public final Vector getHiddenCards() {
        return hiddenCards;
    }

    /**
     * Leaves seatIndex, hint, isTing and countdownSeconds unchanged.
     */
    public final void reset() {
        text = "";
        visible = true;
        melds = new Vector();
        hiddenCards = new Vector();
        state = 0;
    }
}
