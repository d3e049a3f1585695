package cm.kiama.mykiosk.Entity;

import java.io.Serializable;

/**
 * A subscription entry, held in a list by GridItemAbonnement; it carries no fields yet.
 */
public class abonnement implements Serializable {
}
