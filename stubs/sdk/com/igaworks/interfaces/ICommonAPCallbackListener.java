/*
 * Stand-in for the IGAWorks common library (com.igaworks.interfaces), an SDK that no registry serves.
 */
package com.igaworks.interfaces;

public interface ICommonAPCallbackListener {
    void OnCommonSetUsn(String usn);
}
