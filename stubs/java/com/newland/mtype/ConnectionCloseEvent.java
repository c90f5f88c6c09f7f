// Stand-in for the Newland device SDK (com.newland.mtype): the event sent when the connection to the terminal closes.
package com.newland.mtype;

public class ConnectionCloseEvent {
}
