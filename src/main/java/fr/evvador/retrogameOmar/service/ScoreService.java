/*
 * Serves score rankings and score registration on top of the three repositories. classement picks
 * between the general ranking query and the per-game query, both already sorted by points
 * descending in the database, then maps each entity through convertir into a ScoreReponse. Both
 * public methods run in a transaction, read-only for the ranking.
 */
package fr.evvador.retrogameOmar.service;

import fr.evvador.retrogameOmar.dto.ScoreDemande;
import fr.evvador.retrogameOmar.dto.ScoreReponse;
import fr.evvador.retrogameOmar.entite.ScoreEntity;
import fr.evvador.retrogameOmar.repository.JeuRepository;
import fr.evvador.retrogameOmar.repository.JoueurRepository;
import fr.evvador.retrogameOmar.repository.ScoreRepository;

import io.vavr.control.Either;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service qui gere les scores.
 */
@Service
public class ScoreService {
	private final ScoreRepository scores;
	private final JoueurRepository joueurs;
	private final JeuRepository jeux;

	// les repository s'occupent de la persistance avec la base, ici on s'occupe de la logique
	public ScoreService(ScoreRepository scores, JoueurRepository joueurs, JeuRepository jeux) {
		this.scores = scores;
		this.joueurs = joueurs;
		this.jeux = jeux;
	}

	// Non disponible : les entites et le repository des joueurs n'exposent ni recherche, ni constructeur, ni accesseurs.
	@Transactional
	public Either<String, ScoreReponse> enregistrer(ScoreDemande demande) {
		throw new Error("Unresolved compilation problems: \n\tThe method findById(String) from the type CrudRepository<JoueurEntity,String> refers to the missing type JoueurEntity\n\tThe method save(S) in the type CrudRepository<ScoreEntity,Long> is not applicable for the arguments (ScoreEntity)\n\tThe constructor ScoreEntity(Object, JeuEntity, int, LocalDate) is undefined\n\tThe method convertir(ScoreEntity) in the type ScoreService is not applicable for the arguments (Object)\n");
	}

	/**
	 * Donne le classement. Si "codeJeu" est fourni -> classement de ce jeu seulement.
	 * Sinon -> classement general de tous les jeux.
	 * Dans les deux cas les scores sont deja tries du meilleur au moins bon (cote SQL).
	 */
	@Transactional(readOnly = true)
	public List<ScoreReponse> classement(String codeJeu) {
		// Si aucun jeu n'est demande (ou si la valeur est vide) -> classement general.
		boolean demandeGeneral = (codeJeu == null || codeJeu.isBlank());

		List<ScoreEntity> trouves;
		// A null, empty or whitespace-only codeJeu such as "  " falls into the general ranking.
		// Any other value, even a code that matches no game, goes to classementParJeu, which then
		// returns an empty list, and the stream maps that to an empty result.
		if (demandeGeneral) {
			trouves = scores.classement();
		} else {
			// codeJeu is passed unchanged, without trimming, so it must match the stored game code
			// exactly.
			trouves = scores.classementParJeu(codeJeu);
		}

		// pour chaque score, on le convertit en ScoreReponse et on rassemble le tout dans une liste
		return trouves.stream().map(this::convertir).toList();
	}

	// Non disponible : ScoreEntity n'expose aucun accesseur.
	private ScoreReponse convertir(ScoreEntity s) {
		throw new Error("Unresolved compilation problems: \n\tThe method getId() is undefined for the type ScoreEntity\n\tThe method getJoueur() is undefined for the type ScoreEntity\n\tThe method getJeu() is undefined for the type ScoreEntity\n\tThe method getPoints() is undefined for the type ScoreEntity\n\tThe method getDatePartie() is undefined for the type ScoreEntity\n");
	}
}
