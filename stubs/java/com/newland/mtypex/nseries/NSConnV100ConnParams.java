// Stand-in for the Newland device SDK (com.newland.mtypex): the parameters of a connection to the N-series K21 processor.
package com.newland.mtypex.nseries;

public class NSConnV100ConnParams {
}
