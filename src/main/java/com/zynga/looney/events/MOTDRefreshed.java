package com.zynga.looney.events;

/**
 * Posted when the message of the day has been refreshed.
 */
public class MOTDRefreshed {
}
