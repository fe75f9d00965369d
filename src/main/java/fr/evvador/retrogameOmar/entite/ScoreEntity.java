package fr.evvador.retrogameOmar.entite;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import java.time.LocalDate;

/**
 * Une partie jouee : un score realise par un joueur sur un jeu, a une certaine date.
 */
@Entity
@Table(name = "scores", uniqueConstraints = @UniqueConstraint(
        name = "uk_partie",
        columnNames = {"pseudo", "code_jeu", "date_partie", "points"}))
public class ScoreEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@ManyToOne
	@JoinColumn(name = "pseudo")
	private JoueurEntity joueur;

	@ManyToOne
	@JoinColumn(name = "code_jeu")
	private JeuEntity jeu;

	@Column(name = "date_partie")
	private LocalDate datePartie;

	private int points;

	/**
	 * Constructeur vide demande par JPA.
	 */
	protected ScoreEntity() {
	}

	public ScoreEntity(JoueurEntity joueur, JeuEntity jeu, int points, LocalDate datePartie) {
		this.joueur = joueur;
		this.jeu = jeu;
		this.points = points;
		this.datePartie = datePartie;
	}

	public Long getId() {
		return id;
	}

	public JoueurEntity getJoueur() {
		return joueur;
	}

	public JeuEntity getJeu() {
		return jeu;
	}

	public int getPoints() {
		return points;
	}

	public LocalDate getDatePartie() {
		return datePartie;
	}
}
