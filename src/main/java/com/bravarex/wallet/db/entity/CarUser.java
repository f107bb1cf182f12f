package com.bravarex.wallet.db.entity;

/**
 * 车主: driver and fleet-captain certification, 1 once certified, and whether a fleet can be created.
 */
public class CarUser {

    public int driver_status;
    public int captain_status;
    public CanCreateFleet can_create_fleet;

    public static class CanCreateFleet {
        public Boolean status;
        /** why not, when not */
        public String msg;
    }
}
