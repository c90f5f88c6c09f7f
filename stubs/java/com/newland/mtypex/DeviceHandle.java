// Stand-in for the Newland device SDK (com.newland.mtypex): the handle of a device connection that a module belongs to.
package com.newland.mtypex;

public class DeviceHandle {
}
