package fr.evvador.retrogameOmar.entite;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * Un joueur.
 */
@Entity
@Table(name = "joueurs")
public class JoueurEntity {

	@Id
	private String pseudo;

	public String getPseudo() {
		return pseudo;
	}
}
