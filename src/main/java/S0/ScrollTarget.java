/*
 * Three named scroll targets that hold no data beyond their order.
 */
package S0;

public enum ScrollTarget {
    NADA,
    ABRIR_MAIS,
    TOPO;

    ScrollTarget() {
    }
}
