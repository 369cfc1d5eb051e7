package com.pelviza.snmpproxy;

/**
 * Base of the standard traps: a TRAP PDU that the subclass fills with its bindings.
 */
public abstract class SnmpTrap extends SnmpNotificationImpl {
}
