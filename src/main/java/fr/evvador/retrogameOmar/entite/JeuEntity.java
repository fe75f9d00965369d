package fr.evvador.retrogameOmar.entite;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * Un jeu video de la collection.
 */
@Entity
@Table(name = "jeux")
public class JeuEntity {

	@Id
	private String code;

	public String getCode() {
		return code;
	}
}
