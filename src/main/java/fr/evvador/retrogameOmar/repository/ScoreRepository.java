package fr.evvador.retrogameOmar.repository;

import fr.evvador.retrogameOmar.entite.ScoreEntity;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * Acces aux scores (table scores).
 */
public interface ScoreRepository extends JpaRepository<ScoreEntity, Long> {

	/**
	 * Cherche si un score correspond exactement a une partie precise, en indiquant son pseudo,
	 * le code de son jeu, sa date et son total de points.
	 * Sert a detecter un doublon avant de l'enregistrer.
	 * JPA construit la requete tout seul d'apres le nom de la methode.
	 */
	boolean existsByJoueur_PseudoAndJeu_CodeAndDatePartieAndPoints(String pseudo, String codeJeu, LocalDate datePartie, int points);

	/**
	 * Classement general : tous les scores, du meilleur au moins bon.
	 */
	@Query("select s from ScoreEntity s join fetch s.joueur join fetch s.jeu order by s.points desc")
	List<ScoreEntity> classement();


	/**
	 * Classement d'un seul jeu, du meilleur au moins bon.
	 *
	 * codeJeu est le code du jeu (parametre "code" de la requete).
	**/
	@Query("select s from ScoreEntity s join fetch s.joueur join fetch s.jeu where s.jeu.code = :code order by s.points desc")
	List<ScoreEntity> classementParJeu(@Param("code") String codeJeu);
}
